package com.fenbetor.palmhospital;

import android.app.Activity;

import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    @Test
    public void logInShowsTheUserAndTheDefaultCard() throws Exception {
        Activity home = loggedInHome("100001");
        assertEquals(PHONE, UserManager.getInstance().getUser().getTelMobile());
        assertEquals("100001000001", CardManager.getInstance().getDefaultCard().getCardNo());
        waitFor(() -> texts(home).contains("张三"));
    }
}
