// Stand-in for toolsfinal's ShellUtils (cn.finalteam.toolsfinal): runs a command in a shell.
package cn.finalteam.toolsfinal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ShellUtils {
    /**
     * Runs command in sh, or in su when isRoot, and waits for it. Returns the shell's exit code,
     * or -1 when the shell could not be run.
     */
    public static int execCommand(String command, boolean isRoot) {
        try {
            Process process = new ProcessBuilder(isRoot ? "su" : "sh").redirectErrorStream(true).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write((command + "\nexit\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // the shell ended before reading the command; its exit code tells
            }
            try (InputStream out = process.getInputStream()) {
                byte[] buffer = new byte[4096];
                while (out.read(buffer) != -1) {
                    // output is not used; reading it keeps the command from blocking
                }
            }
            return process.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
