// Stand-in for Minecraft's Screen; it holds nothing.
package net.minecraft.client.gui.screens;

public class Screen {
}
