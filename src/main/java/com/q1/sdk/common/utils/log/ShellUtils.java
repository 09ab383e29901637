/*
 * Runs one or more commands by feeding them to a spawned sh or su process on its stdin, then
 * returns the exit code and, if asked, the collected stdout and stderr text. The List,
 * single-String and two-argument overloads all funnel into the String[] version with three
 * arguments, defaulting to collecting output. That version starts the shell through
 * execCmd(String), which calls Runtime.exec reflectively and returns null on failure. Exceptions
 * raised while running are caught and printed rather than thrown, leaving result at -1.
 */
package com.q1.sdk.common.utils.log;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.CloseUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public final class ShellUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written after each command and used to join collected output lines.
     */
    public static final String LINE_SEP = System.getProperty("line.separator");

    /**
     * Throws on any instantiation; every method is static.
     */
    public ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static CommandResult execCmd(final String command, final boolean isRooted) {
        // Booleans are passed to the patch hook boxed as Byte 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command, Byte.valueOf(isRooted ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2209, new Class[]{String.class, Boolean.TYPE}, CommandResult.class);
        if (proxy.isSupported) {
            return (CommandResult) proxy.result;
        }
        // Resolves to the String[] overload, which collects stdout and stderr.
        return execCmd(new String[]{command}, isRooted, true);
    }

    public static CommandResult execCmd(final String command, final boolean isRooted, final boolean isNeedResultMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command, Byte.valueOf(isRooted ? (byte) 1 : (byte) 0), Byte.valueOf(isNeedResultMsg ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2212, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, CommandResult.class);
        if (proxy.isSupported) {
            return (CommandResult) proxy.result;
        }
        return execCmd(new String[]{command}, isRooted, isNeedResultMsg);
    }

    public static CommandResult execCmd(final List<String> commands, final boolean isRooted) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{commands, Byte.valueOf(isRooted ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2210, new Class[]{List.class, Boolean.TYPE}, CommandResult.class);
        if (proxy.isSupported) {
            return (CommandResult) proxy.result;
        }
        // A null list is passed on as null, which the String[] version answers with result -1 and
        // no messages.
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRooted,
                true);
    }

    public static CommandResult execCmd(final List<String> commands,
                                        final boolean isRooted,
                                        final boolean isNeedResultMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{commands, Byte.valueOf(isRooted ? (byte) 1 : (byte) 0), Byte.valueOf(isNeedResultMsg ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2213, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE}, CommandResult.class);
        if (proxy.isSupported) {
            return (CommandResult) proxy.result;
        }
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRooted,
                isNeedResultMsg);
    }

    public static CommandResult execCmd(final String[] commands,
                                        final boolean isRooted) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{commands, Byte.valueOf(isRooted ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2211, new Class[]{String[].class, Boolean.TYPE}, CommandResult.class);
        if (proxy.isSupported) {
            return (CommandResult) proxy.result;
        }
        return execCmd(commands, isRooted, true);
    }

    public static CommandResult execCmd(final String[] commands,
                                        final boolean isRooted,
                                        final boolean isNeedResultMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{commands, Byte.valueOf(isRooted ? (byte) 1 : (byte) 0), Byte.valueOf(isNeedResultMsg ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2214, new Class[]{String[].class, Boolean.TYPE, Boolean.TYPE}, CommandResult.class);
        if (proxy.isSupported) {
            return (CommandResult) proxy.result;
        }
        // -1 is what the caller gets for no commands, a shell that failed to start, or any
        // exception before waitFor returns.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        // isRooted only chooses su over sh as the program started; a missing binary makes
        // execCmd(shell) return null and the result stays -1.
        String shell = isRooted ? "su" : "sh";
        try {
            // With one String argument this calls the Process-returning overload below, not a
            // CommandResult one.
            process = execCmd(shell);
            if (process != null) {
                os = new DataOutputStream(process.getOutputStream());
                for (String command : commands) {
                    // Null entries are skipped; the others are written using getBytes with the
                    // platform default charset, each followed by LINE_SEP.
                    if (command == null) {
                        continue;
                    }
                    os.write(command.getBytes());
                    os.writeBytes(LINE_SEP);
                    os.flush();
                }
                // The trailing exit makes the shell end after the last command, so the reads below
                // reach end of stream and waitFor returns.
                os.writeBytes("exit" + LINE_SEP);
                os.flush();
                // When false, output is not read and both messages come back null.
                if (isNeedResultMsg) {
                    successMsg = new StringBuilder();
                    errorMsg = new StringBuilder();
                    successResult = new BufferedReader(
                            new InputStreamReader(process.getInputStream(), "UTF-8")
                    );
                    errorResult = new BufferedReader(
                            new InputStreamReader(process.getErrorStream(), "UTF-8")
                    );
                    // Both outputs are read before waiting for the exit, stderr on a thread of its
                    // own, so that neither pipe fills up and blocks the shell.
                    final BufferedReader errorReader = errorResult;
                    final StringBuilder errorText = errorMsg;
                    Thread errorReading = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String line;
                                // The first line is appended bare and later ones after LINE_SEP,
                                // so the text has no trailing separator; with no output the
                                // builder stays empty.
                                if ((line = errorReader.readLine()) != null) {
                                    errorText.append(line);
                                    while ((line = errorReader.readLine()) != null) {
                                        errorText.append(LINE_SEP).append(line);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    errorReading.start();
                    String line;
                    // Same joining as stderr: output "a" then "b" yields "a" + LINE_SEP + "b", and
                    // no output yields an empty string, not null.
                    if ((line = successResult.readLine()) != null) {
                        successMsg.append(line);
                        while ((line = successResult.readLine()) != null) {
                            successMsg.append(LINE_SEP).append(line);
                        }
                    }
                    // Join makes sure errorMsg is complete before it is read into the result.
                    errorReading.join();
                }
                // Exit status of the shell, normally that of the last command run before exit.
                result = process.waitFor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path; destroy also ends a shell still running after an exception.
            CloseUtils.closeIO(os, successResult, errorResult);
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(
                result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString()
        );
    }

    public static Process execCmd(String shell) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shell}, null, changeQuickRedirect, true, 2215, new Class[]{String.class}, Process.class);
        if (proxy.isSupported) {
            return (Process) proxy.result;
        }
        // Runtime.exec is invoked reflectively
        try {
            // Equivalent to Runtime.getRuntime().exec(shell); a failure anywhere, including an
            // unknown program, is printed and yields null.
            Object runtime = Class.forName("java.lang.Runtime").getMethod("getRuntime").invoke(null);
            Object object = Class.forName("java.lang.Runtime").getMethod("exec", String.class).invoke(runtime, shell);
            if (object instanceof Process) {
                return (Process) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Plain holder: result is the exit code or -1, and each message is null when not collected,
     * otherwise possibly empty.
     */
    public static class CommandResult {

        public int    result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result,
                             String successMsg,
                             String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

}
