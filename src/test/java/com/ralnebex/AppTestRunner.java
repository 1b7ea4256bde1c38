/*
 * Runner for the app's tests: it starts TestServer when JUnit builds the runner, before any test
 * runs, and keeps the server package out of Robolectric's instrumenting class loader. Because of
 * that, the server classes that the tests stop and start are the same loaded classes, with the
 * same state, that the runner started.
 */
package com.ralnebex;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.TestServer;

/**
 * Robolectric runner of the app's tests: starts the server stand-in before any app class reads
 * the ralnebex.server setting, and shares it with the sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		try {
			// An IOException from starting the server becomes an InitializationError, so the whole
			// test class is reported as not initialized rather than running its tests.
			TestServer.start();
		} catch (java.io.IOException e) {
			throw new InitializationError(e);
		}
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Building on the default configuration keeps Robolectric's usual rules and only excludes
		// classes whose names start with "server.".
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("server.").build();
	}
}
