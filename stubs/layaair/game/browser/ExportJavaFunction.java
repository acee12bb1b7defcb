// Stand-in for the LayaAir engine's callback into JS: the engine is not here, so the answer is
// written to the log under the tag "LayaJS".
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
	
	public static void CallBackToJS(Class<?> cls, String method, Object value) {
		Log.i("LayaJS", "CallBackToJS " + cls.getSimpleName() + "." + method + " " + value);
	}
}
