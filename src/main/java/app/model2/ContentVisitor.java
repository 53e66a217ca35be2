/*
 * Visitor contract for swapping a ScanFragment inside a list and for passing a value to a
 * ValueCallback.
 */
package app.model2;

import callback.ValueCallback;

import java.util.List;

public interface ContentVisitor {
    void replaceContents(ScanFragment oldContent, int index, List<ScanFragment> contents, ScanFragment newContent);

    <T> void applyValue(T content, ValueCallback addNewContent);
}
