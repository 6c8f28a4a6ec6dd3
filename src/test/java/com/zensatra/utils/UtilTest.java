package com.zensatra.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void checkSpecialCharacterDecodesEachCodeToItsCharacter() {
        assertEquals("O'Brien & Sons (KL), No. 5/2 @ Jalan",
                Util.checkSpecialCharacter(RuntimeEnvironment.getApplication(),
                        "O%27Brien %26 Sons %28KL%29%2C No%2E 5%2F2 %40 Jalan"));
        assertEquals("100% plain", Util.checkSpecialCharacter(RuntimeEnvironment.getApplication(), "100% plain"));
    }
}
