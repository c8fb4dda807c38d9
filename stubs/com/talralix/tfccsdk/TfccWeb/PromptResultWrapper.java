/* Stand-in for the TFCC web SDK's PromptResultWrapper (not served): answers the page's prompt() through the
 * WebView's JsPromptResult. */
package com.talralix.tfccsdk.TfccWeb;

import android.webkit.JsPromptResult;

public class PromptResultWrapper {
    private final JsPromptResult result;

    public PromptResultWrapper(JsPromptResult result) {
        this.result = result;
    }

    public void confirm(String value) {
        if (result != null) {
            result.confirm(value);
        }
    }

    public void cancel() {
        if (result != null) {
            result.cancel();
        }
    }
}
