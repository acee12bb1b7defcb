// Stand-in for the LayaAir engine's JS runner: the engine is not here, so what would run in the
// game's JS is written to the log under the tag "LayaJS".
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
	
	public static void RunJS(String script) {
		Log.i("LayaJS", script);
	}
}
