/* Stand-in for PromptDialog (me.leefeng.promptlibrary), which no registry serves: only the members this app calls. */
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
