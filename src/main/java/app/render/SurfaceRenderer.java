/*
 * Mostly static helpers for building strings, reading flag values and mapping small codes to
 * booleans, plus a singleton SurfaceCallback. Its renderTo creates a SurfaceTexture sized to the
 * pending request, wraps it in a Surface and hands that Surface, a default executor and a cleanup
 * object over to the request. Two iterator factories return fixed single-entry service lists and
 * rethrow any failure as ServiceConfigurationError.
 */
package app.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.android.qrscanner.db.entity.DataType;

import util.Preconditions;

import cleanup.SurfaceCleanup;

import element.Element;

import flags.FlagTable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import loader.LoadableService;

import preview.PendingSurface;
import preview.PreviewStream;

import services.DefaultLoadableService;
import services.DefaultServiceProvider;

import spi.ServiceProvider;

import support.CharSource;
import support.CharTable;
import support.ExecutorProvider;

public final class SurfaceRenderer implements PreviewStream.SurfaceCallback {

    public static final SurfaceRenderer instance = new SurfaceRenderer();

    /**
     * Returns the builder's whole contents, not only the two parts just appended.
     */
    public static String joinChar(StringBuilder builder, String s, char c) {
        builder.append(s);
        builder.append(c);
        return builder.toString();
    }

    public static String concatIntPair(String s, int i, String s1, int i1) {
        return s + i + s1 + i1;
    }

    public static String joinStrings(StringBuilder builder, String s, String s1) {
        builder.append(s);
        builder.append(s1);
        return builder.toString();
    }

    public static StringBuilder startBuilder(String s, String s1) {
        return new StringBuilder().append(s).append(s1);
    }

    public static StringBuilder startBuilderWith(String s, Element element, String s1) {
        return new StringBuilder().append(s).append(element).append(s1);
    }

    public static String concatLong(String s, long l) {
        return s + l;
    }

    public static String concatObject(String s, Object o) {
        return s + o;
    }

    public static boolean matchesTypeName(DataType type, Context context, String s) {
        // Compares s with the localized string of the type's resource id, so the result depends on
        // the device locale.
        return Preconditions.areEqual(s, context.getString(type.getSResId()));
    }

    public static String concatThree(String s, String s1, String s2) {
        return s + s1 + s2;
    }

    public static boolean requireFlag(FlagTable.Lookup lookup, int i, String s) {
        // valueAt may yield null; the value is passed to checkValueNotNull with s, and unboxing a
        // null Boolean on return would throw NullPointerException.
        Boolean b = lookup.valueAt(i);
        Preconditions.checkValueNotNull(b, s);
        return b;
    }

    @Override
    public void renderTo(PendingSurface bitmap) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // The default buffer size is set before the Surface is created, so buffers drawn into it
        // match the requested width and height.
        surfaceTexture.setDefaultBufferSize(bitmap.size.getWidth(), bitmap.size.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The SurfaceCleanup is given both the Surface and its SurfaceTexture, the two objects
        // created here.
        bitmap.provide(surface, ExecutorProvider.defaultExecutor(), new SurfaceCleanup(surface, surfaceTexture, 1));
    }

    // Fixed list of implementations in place of a ServiceLoader lookup.
    public static Iterator extensionServices() {
        try {
            return Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable e) {
            // Any Throwable while building the list becomes a ServiceConfigurationError keeping
            // the original as its cause, the error type ServiceLoader iteration uses.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static boolean isThreeOrFour(int i) {
        // Maps codes 1 and 2 to false and 3 and 4 to true; any other value reaches throw null,
        // which raises NullPointerException.
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return true;
        }
        if (i != 4) {
            throw null;
        }
        return true;
    }

    public static boolean isTwoOrFour(int i) {
        // Maps 2 and 4 to true and 1 and 3 to false; together with isThreeOrFour each of the four
        // codes gets a distinct pair, e.g. 3 gives (true, false). Other values throw
        // NullPointerException.
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return true;
        }
        if (i == 3) {
            return false;
        }
        if (i != 4) {
            throw null;
        }
        return true;
    }

    public static char charAtSum(int i, int i1, int i2, CharSource source) {
        // Reads at the sum of the three offsets; for example 2, 3 and 5 read index 10.
        return source.charAt(i + i1 + i2);
    }

    public static char tableCharAtSum(int i, int i1, int i2, CharTable table) {
        return table.charAt(i + i1 + i2);
    }

    // Fixed list of implementations in place of a ServiceLoader lookup.
    public static Iterator loadableServices() {
        try {
            // Same single-entry list pattern as extensionServices, with the same error wrapping.
            return Arrays.asList(new LoadableService[]{new DefaultLoadableService()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
