package com.unity3d.player;

import android.app.Activity;

/**
 * STAND-IN for the Unity engine's player activity: a plain Activity that the game activity
 * extends.
 */
public class UnityPlayerActivity extends Activity {
}
