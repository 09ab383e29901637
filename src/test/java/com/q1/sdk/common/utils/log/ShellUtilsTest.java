package com.q1.sdk.common.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A shell command, as the SDK runs getprop for its offline log level, answers with its exit code
 * and its output, however much it writes.
 */
public class ShellUtilsTest {

    @Test(timeout = 60000)
    public void commandWritingMoreThanAPipeHoldsAnswersWithAllItsOutput() {
        ShellUtils.CommandResult result = ShellUtils.execCmd("seq 1 30000; seq 1 30000 >&2", false);

        assertEquals(0, result.result);
        assertTrue(result.successMsg.endsWith(ShellUtils.LINE_SEP + "30000"));
        assertTrue(result.errorMsg.endsWith(ShellUtils.LINE_SEP + "30000"));
    }
}
