/*
 * Stand-in for Crosswalk's navigation history: the pages a view has shown and where it stands.
 */
package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

public class XWalkNavigationHistory {

    public enum Direction {
        BACKWARD, FORWARD
    }

    private final List<XWalkNavigationItem> items = new ArrayList<>();

    private int index = -1;

    void add(XWalkNavigationItem item) {
        items.subList(index + 1, items.size()).clear();
        items.add(item);
        index++;
    }

    public boolean canGoBack() {
        return index > 0;
    }

    public XWalkNavigationItem getCurrentItem() {
        return index < 0 ? null : items.get(index);
    }

    public void navigate(Direction direction, int steps) {
        index = Math.max(0, Math.min(items.size() - 1, direction == Direction.BACKWARD ? index - steps : index + steps));
    }

    /**
     * Forgets every page but the one shown.
     */
    public void clear() {
        XWalkNavigationItem current = getCurrentItem();
        items.clear();
        index = -1;
        if (current != null)
            add(current);
    }
}
