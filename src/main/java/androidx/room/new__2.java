/*
 * Wraps another g.if__2 held in try__4, forwarding the database name, the delegate lookup and the
 * write-ahead-logging setting to it. A separate do__2 handle in case__3 is what close and
 * protected__3 act on.
 */
package androidx.room;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class new__2 implements g.if__2, case__2 {
	public static final class do__2 implements g.do__2 {
		@Override
		public final void close() throws IOException {
			throw null;
		}
	}
	public g.if__2 try__4;
	public new__2.do__2 case__3;

	/**
	 * Generic erasure turns the cast into a no-op, so a checked Throwable escapes without being
	 * declared.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
		throw (T) throwable;
	}

	@Override
	public final void close() {
		try {
			case__3.close();
		} catch (IOException e) {
			// Rethrown as is, although close() here declares no checked exception
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public final String getDatabaseName() {
		return this.try__4.getDatabaseName();
	}

	@Override
	public final g.do__2 protected__3() {
		// Fails with a NullPointerException when case__3 was never set.
		Objects.requireNonNull(case__3);
		throw null;
	}

	@Override
	public final g.if__2 getDelegate() {
		return this.try__4;
	}

	@Override
	public final void setWriteAheadLoggingEnabled(boolean enabled) {
		// The write-ahead-logging choice is applied to the wrapped helper, not kept here.
		this.try__4.setWriteAheadLoggingEnabled(enabled);
	}

	public static final class if__2 implements g.try__2 {

		public ArrayList<Object> case__3;
		public String try__4;
	}
}
