package com.privetix.addonsdk;

public final class R {
}
