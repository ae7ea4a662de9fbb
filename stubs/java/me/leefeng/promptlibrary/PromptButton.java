/* Stand-in for PromptDialog (me.leefeng.promptlibrary), which no registry serves: only the members this app calls. */
package me.leefeng.promptlibrary;

/** A button of a {@link PromptDialog}: its text and what a tap on it does. */
public class PromptButton {

    final String text;
    final PromptButtonListener listener;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
