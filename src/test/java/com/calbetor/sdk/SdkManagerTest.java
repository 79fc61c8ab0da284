/*
 * Checks SdkManager's plugin registry and how onResume fans out. A name registered twice keeps its
 * first instance, and a resume reaches the current channel and then the enabled recording plugin,
 * skipping the switched-off one.
 */
package com.calbetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.calbetor.sdk.plugins.PluginFactory;
import com.gm99.tgsw.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    /**
     * Both recording classes add to this list, so its order shows the order in which onResume
     * calls them.
     */
    private final List<String> calls = new ArrayList<>();

    private class RecordingChannel extends ChannelInstance {
        @Override
        public void onResume() {
            calls.add("channel");
        }
    }

    private class RecordingPlugin extends PluginInstance {
        @Override
        public void onResume() {
            calls.add(getName());
        }
    }

    @Test
    public void registryKeepsTheFirstPluginAndSkipsSwitchedOffOnes() throws Exception {
        TestSupport.startGame();
        SdkManager manager = SdkManager.getInstance();
        PluginInstance voice = manager.getPlugin("voice");
        // Running the factory again must not replace the voice plugin already registered.
        PluginFactory.RegisterPlugins();
        assertSame(voice, manager.getPlugin("voice"));
        assertEquals("voice", voice.getName());
        assertNull(manager.getPlugin("unknown"));

        RecordingPlugin first = new RecordingPlugin();
        manager.registerPlugin("first", first);
        RecordingPlugin later = new RecordingPlugin();
        manager.registerPlugin("first", later);
        assertNotSame(later, manager.getPlugin("first"));
        // The refused instance is left without a name.
        assertNull(later.getName());
        RecordingPlugin off = new RecordingPlugin();
        manager.registerPlugin("off", off);
        off.setEnable(false);
        manager.currentChannel = new RecordingChannel();

        manager.onResume();
        // Plugins registered by the game do not record, so only the channel and first appear. off
        // was switched off after registering and is skipped.
        assertEquals(List.of("channel", "first"), calls);
    }
}
