package axl.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/** Runs an external command to its end and keeps what it printed. */
public class ProcessRunner {

	private final List<String> command;
	private final StringBuilder out = new StringBuilder(), err = new StringBuilder();

	public ProcessRunner(List<String> command) {
		this.command = command;
	}

	/** Runs the command and waits for it; returns its exit code. */
	public int run() throws IOException, InterruptedException {
		final Process process = new ProcessBuilder(command).start();
		Thread errors = new Thread(() -> collect(process.getErrorStream(), err));
		errors.start();
		collect(process.getInputStream(), out);
		errors.join();
		return process.waitFor();
	}

	public StringBuilder stdout() {
		return out;
	}

	public StringBuilder stderr() {
		return err;
	}

	private static void collect(InputStream in, StringBuilder to) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
			for (String line; (line = reader.readLine()) != null;)
				to.append(line).append('\n');
		} catch (IOException e) {
			to.append(e).append('\n');
		}
	}
}
