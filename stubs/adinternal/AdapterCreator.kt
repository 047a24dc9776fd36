// Stand-in for the Google Mobile Ads mediation adapter creator: no adapters.
package adinternal

class AdapterCreator
