/*
 * A dynamic proxy answers four GenData queries from the static review list and star map, so the
 * dataset classes run without a database. main prints the tree's ids, JSON and hash, rebuilds the
 * tree from the JSON alone and prints its ids again, then tokenizes the first review and prints
 * each sentence the Article finds.
 */
import api.datasets.Dataset;
import api.datasets.JsonDataset;

import datasets.operator.IntersectionDataset;
import datasets.operator.UnionDataset;
import datasets.review.ReviewDateDataset;
import datasets.review.ReviewProductDataset;
import datasets.review.ReviewStarRatingDataset;

import general.GenData;
import general.Review;

import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import tokenization.Article;
import tokenization.StringIndex;
import tokenization.Token;

import utils.DateUtils;

/**
 * Plays the library's caller: hands in a GenData over five reviews kept in memory, builds
 * (Product AND Star Rating) OR Date, and tokenizes one review.
 */
public class Example {

	/**
	 * Only id, title, content, product, brand and date are filled. Reviews 1, 2 and 4 share one
	 * product, 3 and 5 the other.
	 */
	static final List<Review> reviews = List.of(
			new Review(1, "Great", "Das Display ist super. Der Akku hält lange.", null, null, null, null, null, "Phone X", "Acme", "2021-03-02"),
			new Review(2, "Bad", "Der Akku ist schlecht!", null, null, null, null, null, "Phone X", "Acme", "2021-05-10"),
			new Review(3, "Fine", "Gutes Gerät. Gerne wieder.", null, null, null, null, null, "Phone Y", "Acme", "2022-01-15"),
			new Review(4, "Okay", "Das Display ist hell.", null, null, null, null, null, "Phone X", "Acme", "2022-07-01"),
			new Review(5, "Meh", "Geht so.", null, null, null, null, null, "Phone Y", "Acme", "2023-02-20"));
	static final Map<Integer, Integer> stars = Map.of(1, 5, 2, 1, 3, 4, 4, 5, 5, 3);

	static Set<Integer> ids(Predicate<Review> filter) {
		Set<Integer> result = new TreeSet<>();
		for (Review r : reviews) {
			if (filter.test(r)) result.add(r.getId());
		}
		return result;
	}

	static GenData db = (GenData) Proxy.newProxyInstance(GenData.class.getClassLoader(), new Class<?>[] { GenData.class }, (proxy, method, args) -> {
		switch (method.getName()) {
			case "getReviewIdsByProduct": return ids(r -> r.getProductname().equals(args[0]));
			case "getReviewIdsByStarRating": return ids(r -> stars.get(r.getId()).equals(args[0]));
			// Both bounds are inclusive: a review counts unless its date lies before the first
			// argument or after the second. The stored text must suit java.sql.Date.valueOf, that
			// is yyyy-mm-dd.
			case "getReviewIdsByDate": return ids(r -> !java.sql.Date.valueOf(r.getDate()).before((java.util.Date) args[0])
					&& !java.sql.Date.valueOf(r.getDate()).after((java.util.Date) args[1]));
			// The field is named through its class because a lambda in a static field's own
			// initializer may not use the simple name; by the time this runs, db is assigned.
			case "getReviewIDs": return ((JsonDataset) args[0]).createDataset(Example.db).computeReviewDataset();
			default: throw new UnsupportedOperationException(method.getName());
		}
	});

	public static void main(String[] args) throws Exception {
		// Traced: the product gives {1, 2, 4}, five stars give {1, 4}, and their intersection is
		// {1, 4}. The date range holds only review 5, so the union printed is [1, 4, 5].
		Dataset tree = UnionDataset.unionDatasetFactory(db,
				IntersectionDataset.intersectionDatasetFactory(db, new ReviewProductDataset(db, "Phone X"), new ReviewStarRatingDataset(db, 5)),
				new ReviewDateDataset(db, DateUtils.dfYearMonthDay.parse("2023-01-01"), DateUtils.dfYearMonthDay.parse("2023-12-31")));
		System.out.println("ids:  " + new TreeSet<>(tree.computeReviewDataset()));
		String json = tree.getJsonRepresentation();
		System.out.println("json: " + json);
		System.out.println("hash: " + tree.computeHash());
		Dataset rebuilt = JsonDataset.newInstance(json).createDataset(db);
		System.out.println("ids after rebuilding from json: " + new TreeSet<>(rebuilt.computeReviewDataset()));

		Review review = reviews.get(0);
		List<Token> tokens = new StringIndex(review.getContent(), Token.SOURCE_TEXT).split(" .!?");
		for (Token t : tokens) {
			// A token ends a sentence only when its first character is one of the three marks, so
			// the two periods of the first review close its two sentences.
			t.setEndSentence(".!?".indexOf(review.getContent().charAt(t.getFirstIndex())) >= 0);
		}
		Article article = new Article(review, tokens, new LinkedList<>());
		for (List<Token> sentence : article.getSentences()) {
			System.out.println("sentence: " + article.getSentenceText(sentence));
		}
	}
}
