package stub;

/** Flash sale: sales routes, price quotes, areas, position queries and store gains. */
public class SaleRoutes {
    public static synchronized void reset() {
    }

    static void register() {
    }
}
