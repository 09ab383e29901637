/*
 * Decides from the init config whether login or registration is blocked on this device. It
 * combines the device's emulator flag with an OS-version check from ConfigUseCase. Both methods
 * read the cached config and the emulator flag on every call, then choose by a mode number: 0
 * blocks emulators, 2 uses only the OS-version check, 3 blocks if either applies, and any other
 * value blocks nothing.
 */
package com.q1.sdk.common.helper;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;

public class EmulatorHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isForbidLogin() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 336, new Class[]{}, boolean.class); if (patchProxyResult.isSupported) { return (Boolean) patchProxyResult.result;}
        DeviceRepository deviceRepository = CacheFactory.obtainRepository(DeviceRepository.class);
        boolean isEmulator = deviceRepository.isEmulator();
        // The returned entity is used without a null check, so the init config must already be
        // cached.
        ConfigEntity configEntity = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();

        boolean isForbidden = false;
        // For example, in mode 3 a real device whose OS check returns false gives false, while the
        // same check on an emulator gives true.
        switch (configEntity.getSimulatorLogin()) {
            case 0:
                isForbidden = isEmulator;
                break;
            case 2:
                isForbidden = CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOsVersionLogin();
                break;
            case 3:
                isForbidden = CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOsVersionLogin() || isEmulator;
                break;
            default:
                break;
        }
        return isForbidden;
    }


    public static boolean isForbidRegister() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 337, new Class[]{}, boolean.class); if (patchProxyResult.isSupported) { return (Boolean) patchProxyResult.result;}
        DeviceRepository deviceRepository = CacheFactory.obtainRepository(DeviceRepository.class);
        boolean isEmulator = deviceRepository.isEmulator();
        ConfigEntity configEntity = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();

        boolean isForbidden = false;
        // Uses the same mode scheme as login but reads the register setting and the registration
        // variant of the OS check, so the two can be configured separately.
        switch (configEntity.getSimulatorRegister()) {
            case 0:
                isForbidden = isEmulator;
                break;
            case 2:
                isForbidden = CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOSVersionRegister();
                break;
            case 3:
                isForbidden = CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOSVersionRegister() || isEmulator;
                break;
            default:
                break;
        }
        return isForbidden;
    }
}
