/*
 * Prints a layout's view tree so it can be read at a glance. main looks up a SplashLayouts
 * constant by name and parses it with org.json, then print walks the nodes depth first, indenting
 * each by two spaces per level.
 */
package com.baidu.mobads.container.layout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plays the layout renderer's part: reads the SplashLayouts constant named by the first argument,
 * parses it with org.json and prints its view tree, one node a line, indented by depth.
 */
public class LayoutTree {
    public static void main(String[] args) throws Exception {
        // getField finds only public fields, and the null receiver works because the field is
        // static; a bad name or a non-String value throws out of main.
        String text = (String) SplashLayouts.class.getField(args[0]).get(null);
        print(new JSONObject(text), 0);
    }

    /**
     * Prints the node's id, type and src (where it has one), then its child_view nodes one level deeper.
     */
    private static void print(JSONObject node, int depth) {
        String src = node.has("src") ? " src=" + node.getString("src") : "";
        System.out.println("  ".repeat(depth) + node.getString("id") + " (" + node.getString("type") + ")" + src);
        JSONArray children = node.optJSONArray("child_view");
        // The null check lets leaf nodes, whose optJSONArray gives null, end the recursion.
        for (int i = 0; children != null && i < children.length(); i++) {
            print(children.getJSONObject(i), depth + 1);
        }
    }
}
