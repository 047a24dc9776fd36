// Stand-in name for the Google Mobile Ads mediation adapter creator; see p1.c40.
package adinternal

typealias AdapterCreator = p1.c40
