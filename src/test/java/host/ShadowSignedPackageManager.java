package host;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.InputStream;
import java.security.cert.CertificateFactory;

/**
 * On a device every installed package is signed, and GET_SIGNATURES fills PackageInfo.signatures with
 * its signing certificates; Robolectric installs the app unsigned and leaves them null. Here the app is
 * signed as a debug build is, with a debug certificate (CN=Android Debug, host/debug-certificate.pem).
 * Registered for all tests in robolectric.properties.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSignedPackageManager extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[] {debugCertificate()};
        }
        return info;
    }

    private static Signature debugCertificate() {
        try (InputStream pem = ShadowSignedPackageManager.class.getResourceAsStream("debug-certificate.pem")) {
            return new Signature(CertificateFactory.getInstance("X.509").generateCertificate(pem).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
