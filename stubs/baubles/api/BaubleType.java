// Stand-in for the Baubles mod's BaubleType (stubs/; Baubles is not served here).
package baubles.api;

public enum BaubleType
{
    AMULET, RING, BELT, TRINKET, HEAD, BODY, CHARM
}
