package span;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lt.agreement.LocalWebsiteFragment;
import com.lt.healthmonitor.FrameActivity;

/**
 * Link spans whose tap opens the url in the app's own web screen, with the link text as title.
 */
public class UrlSpanFactory {
    public static ClickableSpan create(String label, String url) {
        // label and url are captured as given. A null url throws when the span is tapped, not
        // here.
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Context context = widget.getContext();
                context.startActivity(new Intent(context, FrameActivity.class)
                        .putExtra("fgtClsName", LocalWebsiteFragment.class.getName())
                        .putExtra("title", label)
                        .putExtra("url", url)
                        .putExtra("local", url.startsWith("file:")));
            }
        };
    }
}
