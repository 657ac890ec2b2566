/*
 * Tests how SkinManager colours views: selected and unselected text and backgrounds for menus,
 * communities and options; top bars with a given or default colour; themes by skin order; and the
 * space and card backgrounds with their head rings. Colours are read back from ColorDrawable
 * backgrounds, from text colours and, for the ring, from the view's private paint.
 */
package com.cydetia.view.skin;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.view.AppTest;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.view.TopbarView;
import com.cydetia.view.other.component.skin.SkinManager;
import com.cydetia.view.other.widget.CircleWithCirqueImageView;
import com.cydetia.view.wanjun.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SkinTest extends AppTest {

    private static final int WHITE = 0xFFFFFFFF, GREY = 0xFF666666, BLUE = 0xFF1E88E5;

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * One SkinManager, built from the application context, serves every call in a test.
     */
    private final SkinManager skin = SkinManager.getInstance(context);

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int ring(CircleWithCirqueImageView view) throws ReflectiveOperationException {
        // Reads the private field named paint by reflection, so renaming that field in
        // CircleWithCirqueImageView breaks this helper.
        Field paint = CircleWithCirqueImageView.class.getDeclaredField("paint");
        paint.setAccessible(true);
        return ((Paint) paint.get(view)).getColor();
    }

    @Test
    public void tabsCommunitiesOptionsNamesAndTopBarsTakeTheirColours() {
        TextView text = new TextView(context);
        View view = new View(context);
        skin.setMenu(text, true);
        assertEquals(WHITE, text.getCurrentTextColor());
        skin.setMenu(text, false);
        assertEquals(GREY, text.getCurrentTextColor());

        skin.setCommunity(text, true);
        assertEquals(BLUE, background(text));
        // Before any home page is loaded, the selected community is blue. Loading c1's home page
        // keeps its theme, after which the same call gives 0xFF224466.
        ServiceFactory.getPortalService(context).loadHomePage("c1", false, null, new DataCallbackHandler<>());
        idle();
        skin.setCommunity(text, true);
        assertEquals(0xFF224466, background(text));
        assertEquals(WHITE, text.getCurrentTextColor());
        skin.setCommunity(text, false);
        // Unselected items get background 0, which is fully transparent, and grey text.
        assertEquals(0, background(text));
        assertEquals(GREY, text.getCurrentTextColor());

        skin.setOption(view, text, true);
        assertEquals(BLUE, background(view));
        assertEquals(WHITE, text.getCurrentTextColor());
        skin.setOption(view, text, false);
        assertEquals(0, background(view));
        assertEquals(GREY, text.getCurrentTextColor());

        skin.setName(text);
        assertEquals(BLUE, text.getCurrentTextColor());
        // A null AttributeSet is passed here, and TopbarView hands it straight to its superclass.
        TopbarView topbar = new TopbarView(context, null);
        skin.setTopbarView(topbar, 0xFF123456);
        assertEquals(0xFF123456, background(topbar));
        skin.setTopbarView(topbar);
        assertEquals(BLUE, background(topbar));
        skin.setTopbarView(view);
        assertEquals(BLUE, background(view));
    }

    @Test
    public void themesTakeTheColourOfTheirSkinOrder() {
        View view = new View(context);
        // Orders index the skin entries, so setTheme with order 1 here and setCard with order 1
        // below both give 0xFF8FE5CC.
        skin.setTheme(view, 1);
        assertEquals(0xFF8FE5CC, background(view));
        skin.setBoxTheme(view, 2);
        // The box colour is order 2's ring colour 0xFFA9C782 with its alpha cut to 0x80, the same
        // mask ReceiveSkinBox applies.
        assertEquals(0x80A9C782, background(view));
        skin.setCircleTheme(view, 0);
        assertEquals(0xFFFDD16E, background(view));
    }

    @Test
    public void spaceAndCardTakeBackgroundAndRingFromOneEntry() throws ReflectiveOperationException {
        RelativeLayout layout = new RelativeLayout(context);
        CircleWithCirqueImageView head = new CircleWithCirqueImageView(context, null);
        skin.setSpace(layout, head, 2);
        // Drawable names run one above the order: order 2 gives bg_individualcenter_3 and order 1
        // gives bg_card_2. The ring takes the colour of the same entry.
        assertEquals(R.drawable.bg_individualcenter_3, shadowOf(layout.getBackground()).getCreatedFromResId());
        assertEquals(0xFFA9C782, ring(head));
        skin.setCard(layout, head, 1);
        assertEquals(R.drawable.bg_card_2, shadowOf(layout.getBackground()).getCreatedFromResId());
        assertEquals(0xFF8FE5CC, ring(head));
    }
}
