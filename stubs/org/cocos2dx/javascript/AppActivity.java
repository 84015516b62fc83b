// Stand-in for the Cocos2d-x game's activity: the engine is not rebuilt, so it shows no game.
package org.cocos2dx.javascript;

import android.app.Activity;

public class AppActivity extends Activity {
}
