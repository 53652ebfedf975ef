package b4j.udxlog_win;

import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.Form;

/** Test support: runs program code on the JavaFX thread, as the program does, and starts the program once. */
final class Fx {
	interface Job<T> {
		T run() throws Exception;
	}

	private static boolean started;

	/** Runs the job on the FX thread and waits for its result. */
	static <T> T call(Job<T> job) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<>();
		BA.runLater(() -> {
			try {
				f.complete(job.run());
			} catch (Throwable e) {
				f.completeExceptionally(e);
			}
		});
		try {
			return f.get(60, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/** Waits until the condition, checked on the FX thread, holds. */
	static void until(Job<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60_000;
		while (!call(condition)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			Thread.sleep(50);
		}
	}

	/** Starts the program as main does, once per test run, with a fresh home folder. */
	static synchronized void start() throws Exception {
		if (started) return;
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		appStart();
		started = true;
	}

	static void appStart() throws Exception {
		call(() -> {
			Form form = new Form();
			form.Initialize("MainForm", 800, 600);
			return main._appstart(form, new String[0]);
		});
	}
}
