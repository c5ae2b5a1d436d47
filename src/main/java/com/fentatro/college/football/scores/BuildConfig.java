package com.fentatro.college.football.scores;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
