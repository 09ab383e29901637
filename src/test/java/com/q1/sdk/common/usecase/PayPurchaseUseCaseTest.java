package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.repository.PayPurchaseRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The amount a purchase is reported with, by the back end's purchase-report rules. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.common.usecase.sandbox.paypurchase")
public class PayPurchaseUseCaseTest {

    private static PayPurchaseUseCase useCase() {
        return CacheFactory.obtainUseCase(PayPurchaseUseCase.class);
    }

    private static void rules(String json) {
        CacheFactory.obtainRepository(PayPurchaseRepository.class)
                .setPayRechargeConfig(new Gson().fromJson(json, PayRechargeEntity.class));
    }

    @Test
    public void tiersCapTheReportsAndAZeroDayWindowReportsNothing() {
        assertEquals(6.0, useCase().getPayNum(6.0), 0);

        // tiers at a total of 10 (one report) and 50 (two reports); payTotal is in cents
        rules("{\"type\":2,\"rules\":[{\"payTotal\":5000,\"numberOfReport\":2},{\"payTotal\":1000,\"numberOfReport\":1}]}");
        assertEquals(-1.0, useCase().getPayNum(6.0), 0);   // total 6: below the first tier
        assertEquals(4.0, useCase().getPayNum(4.0), 0);    // total 10: first tier, first report
        assertEquals(-1.0, useCase().getPayNum(5.0), 0);   // total 15: the tier's one report is used
        assertEquals(40.0, useCase().getPayNum(40.0), 0);  // total 55: second tier allows a second report
        assertEquals(55.0, CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportInfo().getTotalMoney(), 0);

        // a window of 0 days: nothing is reported, the amount only adds to the total
        rules("{\"type\":2,\"dateLimit\":\"0\",\"rules\":[{\"payTotal\":100,\"numberOfReport\":9}]}");
        assertEquals(-1.0, useCase().getPayNum(30.0), 0);
        assertEquals(85.0, CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportInfo().getTotalMoney(), 0);
    }
}
