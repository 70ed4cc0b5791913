// Stand-in for Cling's UpnpServiceConfiguration under its obfuscated name: it is the served fork's
// org.jupnp.UpnpServiceConfiguration, so a c_2 goes straight to org.jupnp.UpnpServiceImpl (an
// implementation can extend org.jupnp.DefaultUpnpServiceConfiguration and implement c_2).
package f.c.a;

import org.jupnp.UpnpServiceConfiguration;

public interface c_2 extends UpnpServiceConfiguration {
}
