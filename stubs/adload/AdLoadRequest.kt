// Stand-in name for the Google Mobile Ads request (see r0.a_2), as a subclass so that
// `AdLoadRequest.Builder` resolves (Kotlin cannot reach nested classes through a type alias).
package adload

import r0.a_2

class AdLoadRequest(builder: Builder) : a_2(builder) {
    class Builder : a_2.a_3()
}
