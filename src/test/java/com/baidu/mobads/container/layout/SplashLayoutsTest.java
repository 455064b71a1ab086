/*
 * Tests that the five SplashLayouts strings parse as JSON and keep their structural rules. The
 * first test walks each tree recursively and checks that every node has an id and a type, and that
 * every relative-position reference names a sibling. The second test pins pairs of numbers in two
 * layouts that must stay in step. find is used only by the second test and fails the test when an
 * id is absent.
 */
package com.baidu.mobads.container.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Checks the five layouts as the renderer gets them: parsed with org.json, and keeping the rules
 * that the comments in SplashLayouts state.
 */
public class SplashLayoutsTest {
    /**
     * Every layout added here is covered by the recursive structure check.
     */
    private static final String[] LAYOUTS = {
        SplashLayouts.mainLayout, SplashLayouts.transCardLayout, SplashLayouts.transEyeLayout,
        SplashLayouts.shakeViewLayout, SplashLayouts.mixInteractLayout
    };

    @Test
    public void everyLayoutParsesWithIdsTypesAndSiblingReferences() {
        for (String layout : LAYOUTS) {
            checkNode(new JSONObject(layout));
        }
    }

    @Test
    public void coupledNumbersChangeTogether() {
        JSONArray mix = new JSONObject(SplashLayouts.mixInteractLayout).getJSONArray("child_view");
        // The second margins entry of the background must be the negated height of the slide text
        // container, so a height of 120 requires a margin of -120.
        assertEquals(-find(mix, "splash_mix_interact_slide_text_container").getInt("h"),
                find(mix, "splash_mix_interact_background").getJSONArray("margins").getInt(1));

        // Goes from the root's first child to image container #2, then to that container's own
        // children.
        JSONArray images = find(new JSONObject(SplashLayouts.transCardLayout).getJSONArray("child_view")
                .getJSONObject(0).getJSONArray("child_view"), "splash_trans_card_image_container#2")
                .getJSONArray("child_view");
        // The bd logo's third margins entry must equal the ad logo's width.
        assertEquals(find(images, "splash_trans_card_ad_logo#4").getInt("w"),
                find(images, "splash_trans_card_bd_logo#4").getJSONArray("margins").getInt(2));
    }

    /**
     * Asserts that the node has an id and a type, that each below, above and align_top reference
     * in its child_view list names a sibling there, and checks the children the same way.
     */
    private static void checkNode(JSONObject node) {
        assertTrue(node.toString(), node.has("id") && node.has("type"));
        JSONArray children = node.optJSONArray("child_view");
        if (children == null) {
            return;
        }
        // All sibling ids are gathered before any reference is checked, so a child may refer to a
        // sibling that comes later in the list.
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < children.length(); i++) {
            ids.add(children.getJSONObject(i).optString("id"));
        }
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.getJSONObject(i);
            for (String key : new String[] {"below", "above", "align_top"}) {
                // A reference passes only if it names a node in the same child_view list; a
                // parent's or cousin's id fails.
                assertTrue(key + " of " + child.optString("id"), !child.has(key) || ids.contains(child.getString(key)));
            }
            checkNode(child);
        }
    }

    /**
     * Returns the node of the given id in the list.
     */
    private static JSONObject find(JSONArray nodes, String id) {
        for (int i = 0; i < nodes.length(); i++) {
            if (id.equals(nodes.getJSONObject(i).getString("id"))) {
                return nodes.getJSONObject(i);
            }
        }
        // Only the first node with a matching id is returned, so a duplicate id goes unnoticed.
        throw new AssertionError("no node " + id);
    }
}
