package unnamed;

import java.security.cert.X509Certificate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Transforms an incoming certificate into another one.
 */
public interface CertificateMapper {

    /**
     * @param originalCert incoming certificate
     * @return transformed certificate, or {@code null}
     */
    @Nullable
    X509Certificate transformCertificate(final @NotNull X509Certificate originalCert);

}
