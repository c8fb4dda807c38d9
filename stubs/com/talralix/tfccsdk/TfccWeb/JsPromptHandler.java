/* Stand-in for the TFCC web SDK's JsPromptHandler (not served): handles a JavaScript prompt() message. */
package com.talralix.tfccsdk.TfccWeb;

public interface JsPromptHandler {
    void handlePrompt(String message, PromptResultWrapper result);
}
