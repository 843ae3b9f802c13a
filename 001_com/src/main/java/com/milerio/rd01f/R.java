package com.milerio.rd01f;

public final class R {
	private R() {}
}
