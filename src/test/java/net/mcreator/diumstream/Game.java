package net.mcreator.diumstream;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import standin.Console;
import standin.Host;

/**
 * Starts the stand-in host with the mod, as its console does, once per test JVM (each test class has its
 * own), and plays console commands on it.
 */
final class Game {
	/**
	 * Every line the host prints is appended here for the life of the JVM and never cleared;
	 * printed() reads only the tail after its own start mark.
	 */
	private static final StringBuilder OUT = new StringBuilder();
	static Path dir;

	private Game() {
	}

	static synchronized void start() throws Exception {
		// Only the first call creates the game dir and starts the host; later test classes in the
		// same JVM share both.
		if (dir != null) return;
		dir = Files.createTempDirectory("diumstream");
		// The wrapper records each line in OUT and still echoes it to System.out, flushing on
		// every line.
		Host.out = new PrintStream(System.out, true) {
			@Override
			public void println(String line) {
				OUT.append(line).append('\n');
				super.println(line);
			}
		};
		Host.start(dir);
	}

	/** Runs the commands and returns what they printed. */
	static String run(String... commands) throws Exception {
		return printed(() -> {
			for (String command : commands) Console.run(command);
		});
	}

	interface Action {
		void run() throws Exception;
	}

	/** What the host prints while the action, and then the work that its messages hand on, runs. */
	static String printed(Action action) throws Exception {
		// Marks where this action's output begins, so earlier output is never returned.
		int from = OUT.length();
		action.run();
		// Without this, lines printed by work queued from the action's messages would be missing
		// from the result.
		Host.runPending();
		return OUT.substring(from);
	}

	/** What the last client frame drew. */
	static String hud() {
		return String.join("\n", Minecraft.m_91087_().hud());
	}

	static List<String> screen() {
		return Minecraft.m_91087_().drawScreen();
	}

	/** Starts the console in a new JVM on the game dir, as the README's start command does, and returns its output. */
	static String console(Path gameDir, String script) throws Exception {
		Path file = Files.createTempFile("script", ".txt");
		Files.writeString(file, script);
		// Runs the same java binary and classpath as the tests, with stderr merged into stdout so
		// a failure carries all the output.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
				"standin.Console", "--dir", gameDir.toString(), file.toString()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		// A non-zero exit fails the test with everything the console printed.
		if (p.waitFor() != 0) throw new IllegalStateException(out);
		return out;
	}
}
