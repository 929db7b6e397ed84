// Stand-in for an ad-network adapter SDK type (not served): the marker that an adapter's
// parameters implement.
package org.zaldetra.sdk.adapter

interface AdapterParameters
