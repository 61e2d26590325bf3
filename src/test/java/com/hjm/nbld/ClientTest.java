package com.hjm.nbld;

import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;

class ClientTest {
    @Test
    void configScreenFactoryBuildsTheModsConfigurationScreen() {
        ModContainer container = new ModContainer(NanBeiLuDuo.MODID);
        new NanBeiLuDuoClient(container);
        Screen parent = new Screen();

        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);

        ConfigurationScreen configScreen = (ConfigurationScreen) screen;
        assertSame(container, configScreen.mod);
        assertSame(parent, configScreen.parent);
    }
}
