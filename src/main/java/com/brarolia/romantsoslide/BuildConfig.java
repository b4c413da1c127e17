package com.brarolia.romantsoslide;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
