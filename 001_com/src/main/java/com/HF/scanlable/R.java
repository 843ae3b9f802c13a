package com.HF.scanlable;

public final class R {
    private R() {
    }
}
