/*
 * Shared helpers for the Robolectric tests: starting the replacement server through reflection,
 * opening the main screen on a tab, a one-off HTTP server whose replies wait on a latch, and a
 * loop that drains the paused main looper until a condition holds. startServer must run before any
 * test that loads data, and questions reads from that same running server. Each server from serve
 * belongs to its caller, which must stop it.
 */
package com.alrodex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioGroup;

import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Test support: starts the servers' replacement (stubs/server) outside Robolectric's sandbox, once
 * for the run, and lets worker threads' messages reach the paused main looper.
 */
public final class Fund {

	private Fund() {
	}

	/**
	 * The class is loaded and initialised through the system class loader, so every call reaches
	 * the same class and its static state, whatever sandbox the caller runs in.
	 */
	private static Class<?> server() throws ClassNotFoundException {
		return Class.forName("fundserver.FundServer", true, ClassLoader.getSystemClassLoader());
	}

	public static void startServer() {
		try {
			// The relative data path resolves against the working directory, so the run must start
			// where stubs/fund-data.txt can be found.
			server().getMethod("start", Path.class).invoke(null, Path.of("stubs/fund-data.txt"));
		} catch (ReflectiveOperationException e) {
			// Any reflective failure, including a missing class or method, stops the caller with
			// an unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	/** Starts the app's main screen on the given tab. */
	public static GJJMainActivity startOnTab(int tab) {
		// tab is a child index in the radio group, so 0 is the first button. An index past the end
		// makes getChildAt return null, and the click throws.
		GJJMainActivity activity = Robolectric.setupActivity(GJJMainActivity.class);
		((RadioGroup) activity.findViewById(R.id.radioGroup)).getChildAt(tab).performClick();
		return activity;
	}

	/** The questions the replacement holds. */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> questions() throws ReflectiveOperationException {
		// The cast is unchecked, so a list of another element type fails only where an element is
		// read.
		return (List<Map<String, String>>) server().getMethod("questions").invoke(null);
	}

	/**
	 * Starts a server on the fund centre's name, on a free port, that answers every request with
	 * this body once the gate is open. Its address is {@link #address}; stop it after use.
	 */
	public static HttpServer serve(String body, CountDownLatch gate) throws IOException {
		// Port 0 lets the system pick a free port on the address the host name resolves to. A
		// backlog of 0 means the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.city-fund.example"), 0), 0);
		server.createContext("/", exchange -> {
			try {
				// Every request blocks here until the latch reaches zero, which lets a test hold a
				// reply in flight. A latch made with 0 answers at once.
				gate.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length is the UTF-8 byte count, not the character count, so non-ASCII text in
			// the body is sent with the right length.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static String address(HttpServer server) {
		// The port is read from the bound socket, because serve asked for port 0.
		return "http://www.city-fund.example:" + server.getAddress().getPort() + "/";
	}

	/** Runs the main looper until the condition holds; fails after 15 seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is checked only after each idle and check, so the condition is always tried
		// at least once.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling runs the messages that worker threads posted to the main looper since the
			// last pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				// The short sleep gives background threads time to move forward between passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Waits for a toast with this text. */
	public static void waitForToast(String text) {
		// Only the latest toast is compared, so an earlier toast with this text that has since
		// been replaced does not count.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
