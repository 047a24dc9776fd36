// Stand-in for the Google Mobile Ads mediation adapter creator (also adinternal.AdapterCreator): no adapters.
package p1

class c40
