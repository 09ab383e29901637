/* Stand-in for the U8 framework: told when the game shows its own exit dialog. */
package com.u8.sdk.platform;

public interface U8ExitListener {
    void onGameExit();
}
