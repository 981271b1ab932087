/*
 * Checks that loading and then playing makes the SoundPool play the bundled collect sound, as
 * reported by Robolectric's shadow.
 */
package org.welleno;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void loadsAndPlaysTheCollectSound() {
        SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication());
        player.loadSound();
        player.play();
        assertTrue(shadowOf(player.soundPool).wasResourcePlayed(R.raw.one_h5_cash_collect));
    }
}
