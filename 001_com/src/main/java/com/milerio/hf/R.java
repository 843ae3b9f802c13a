package com.milerio.hf;

public final class R {
	
    private R() {}
}
