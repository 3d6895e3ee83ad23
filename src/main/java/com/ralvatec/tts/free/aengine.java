package com.ralvatec.tts.free;

// Declared by aabout (its field _aengine); nothing in these files calls it.
public class aengine {
}
