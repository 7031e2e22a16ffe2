package d.a.a.a;

import android.content.Context;
import android.content.ContextWrapper;

public class g_2 {
    public static ContextWrapper b(Context context) {
        return new ContextWrapper(context);
    }
}
