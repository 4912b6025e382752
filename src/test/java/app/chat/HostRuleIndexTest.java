/*
 * Checks HostRuleIndex on two points: the search keys it builds for each site (name, host and a
 * third text folded to lower case without accents and with single spaces), and how
 * collectReachable gathers the sites of a category together with those of its subcategories. The
 * helper builds every index over the same three categories.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import kotlin.Triple;
import org.junit.Test;

public class HostRuleIndexTest {
    private static HostRuleIndex index(List<Site> sites) {
        // "local" names "news" as its parent, while "news" and "art" have an empty parent.
        ArrayList<Category> cats = new ArrayList<>(Arrays.asList(
                new Category("news", "News", ""), new Category("local", "Local", "news"), new Category("art", "Art", "")));
        return new HostRuleIndex("note", cats, new ArrayList<>(sites));
    }

    @Test
    public void searchKeysFoldCaseAccentsAndSpacesAndUseTheHost() {
        HostRuleIndex index = index(Arrays.asList(
                new Site("Café  Crème ", "https://WWW.Example.org/a", "Le  Marché", Arrays.asList("news")),
                new Site("Raw", "not a url", null, Arrays.asList("art"))));
        // "Café  Crème " becomes "cafe creme" (accents dropped, double and trailing spaces gone),
        // the host loses its case, and a null third text gives "".
        assertEquals(new Triple<>("cafe creme", "www.example.org", "le marche"), index.getResolvedHosts().get(0));
        // An address URI cannot parse keeps the whole text as its host key.
        assertEquals(new Triple<>("raw", "not a url", ""), index.getResolvedHosts().get(1));
    }

    @Test
    public void reachableHostsFollowSubCategoriesOnce() {
        Site both = new Site("Both", "https://b.example", null, Arrays.asList("news", "local"));
        Site local = new Site("Local", "https://l.example", null, Arrays.asList("local"));
        Site art = new Site("Art", "https://a.example", null, Arrays.asList("art"));
        HostRuleIndex index = index(Arrays.asList(both, local, art));
        HashSet<Site> found = new HashSet<>();
        // From "news" both is found through either of its categories and local through the
        // subcategory, and the set holds both only once; art is never reached.
        HostRuleIndex.Companion.collectReachable(found, index, "news");
        assertEquals(new HashSet<>(Arrays.asList(both, local)), found);
    }
}
