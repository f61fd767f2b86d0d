#!/usr/bin/env python3
"""Builds src/main/assets/birthday.db (famous birthdays) for BirthdayDataBaseHelper; run from the repo root.
Table birthday: Srno (row order), Name, profession, About, Date (day of month, integer), Month (English name)."""
import os, sqlite3

PEOPLE = [  # (Name, profession, About, Date, Month), in calendar order
    ("Elvis Presley", "Singer", "American singer and actor known as the King of Rock and Roll, born in Tupelo, Mississippi, in 1935.", 8, "January"),
    ("Stephen Hawking", "Physicist", "English theoretical physicist, born in Oxford in 1942, known for his work on black holes and A Brief History of Time.", 8, "January"),
    ("Martin Luther King Jr.", "Civil rights leader", "American minister and leader of the civil rights movement, born in Atlanta in 1929; Nobel Peace Prize 1964.", 15, "January"),
    ("Muhammad Ali", "Boxer", "American heavyweight boxing champion, born in Louisville, Kentucky, in 1942.", 17, "January"),
    ("Wolfgang Amadeus Mozart", "Composer", "Austrian composer of the Classical period, born in Salzburg in 1756.", 27, "January"),
    ("Oprah Winfrey", "Television host", "American talk show host, producer and philanthropist, born in Mississippi in 1954.", 29, "January"),
    ("Rosa Parks", "Civil rights activist", "American activist whose refusal to give up her bus seat in Montgomery in 1955 sparked a boycott; born in 1913.", 4, "February"),
    ("Cristiano Ronaldo", "Footballer", "Portuguese footballer, born in Funchal, Madeira, in 1985; five-time Ballon d'Or winner.", 5, "February"),
    ("Bob Marley", "Musician", "Jamaican reggae singer and songwriter, born in 1945.", 6, "February"),
    ("Thomas Edison", "Inventor", "American inventor of the phonograph and a practical electric light bulb, born in Ohio in 1847.", 11, "February"),
    ("Abraham Lincoln", "President", "16th President of the United States, born in Kentucky in 1809.", 12, "February"),
    ("Charles Darwin", "Naturalist", "English naturalist, born in Shrewsbury in 1809, who wrote On the Origin of Species.", 12, "February"),
    ("Galileo Galilei", "Astronomer", "Italian astronomer and physicist, born in Pisa in 1564.", 15, "February"),
    ("Michael Jordan", "Basketball player", "American basketball player, born in Brooklyn in 1963; six-time NBA champion.", 17, "February"),
    ("Steve Jobs", "Entrepreneur", "American co-founder of Apple, born in San Francisco in 1955.", 24, "February"),
    ("Alexander Graham Bell", "Inventor", "Scottish-born inventor of the telephone, born in Edinburgh in 1847.", 3, "March"),
    ("Albert Einstein", "Physicist", "German-born theoretical physicist, born in Ulm in 1879, who developed the theory of relativity.", 14, "March"),
    ("Vincent van Gogh", "Painter", "Dutch Post-Impressionist painter, born in 1853, known for The Starry Night.", 30, "March"),
    ("Leonardo da Vinci", "Artist", "Italian painter and inventor of the Renaissance, born in Vinci in 1452, who painted the Mona Lisa.", 15, "April"),
    ("Charlie Chaplin", "Actor", "English comic actor and filmmaker, born in London in 1889, famous as the Tramp.", 16, "April"),
    ("Queen Elizabeth II", "Monarch", "Queen of the United Kingdom from 1952 to 2022, born in London in 1926.", 21, "April"),
    ("Sachin Tendulkar", "Cricketer", "Indian batsman, born in Mumbai in 1973; the first to score 100 international centuries.", 24, "April"),
    ("Audrey Hepburn", "Actress", "British actress and humanitarian, born in Brussels in 1929.", 4, "May"),
    ("Rabindranath Tagore", "Poet", "Bengali poet, born in Calcutta in 1861; Nobel Prize in Literature 1913.", 7, "May"),
    ("Florence Nightingale", "Nurse", "English founder of modern nursing, born in Florence in 1820.", 12, "May"),
    ("Marilyn Monroe", "Actress", "American actress and model, born in Los Angeles in 1926.", 1, "June"),
    ("Lionel Messi", "Footballer", "Argentine footballer, born in Rosario in 1987; World Cup winner in 2022.", 24, "June"),
    ("Helen Keller", "Author", "American author and activist, born in Alabama in 1880, who was deaf and blind from early childhood.", 27, "June"),
    ("Elon Musk", "Entrepreneur", "Businessman born in Pretoria, South Africa, in 1971; head of Tesla and SpaceX.", 28, "June"),
    ("Frida Kahlo", "Painter", "Mexican painter known for her self-portraits, born in Coyoacan in 1907.", 6, "July"),
    ("Dalai Lama", "Spiritual leader", "Tenzin Gyatso, the 14th Dalai Lama, born in Taktser in 1935; Nobel Peace Prize 1989.", 6, "July"),
    ("Nikola Tesla", "Inventor", "Serbian-American engineer, born in Smiljan in 1856, pioneer of alternating current.", 10, "July"),
    ("Nelson Mandela", "President", "South African anti-apartheid leader and first President of democratic South Africa, born in 1918.", 18, "July"),
    ("Amelia Earhart", "Aviator", "American aviator, born in Kansas in 1897; first woman to fly solo across the Atlantic.", 24, "July"),
    ("J. K. Rowling", "Author", "British author of the Harry Potter books, born in Yate in 1965.", 31, "July"),
    ("Barack Obama", "President", "44th President of the United States, born in Honolulu in 1961.", 4, "August"),
    ("Neil Armstrong", "Astronaut", "American astronaut, born in Ohio in 1930; the first person to walk on the Moon.", 5, "August"),
    ("Roger Federer", "Tennis player", "Swiss tennis player, born in Basel in 1981; winner of 20 Grand Slam titles.", 8, "August"),
    ("Usain Bolt", "Sprinter", "Jamaican sprinter, born in 1986; world record holder in the 100 and 200 metres.", 21, "August"),
    ("Mother Teresa", "Missionary", "Catholic nun who served the poor of Kolkata, born in Skopje in 1910; Nobel Peace Prize 1979.", 26, "August"),
    ("Michael Jackson", "Singer", "American singer and dancer known as the King of Pop, born in Gary, Indiana, in 1958.", 29, "August"),
    ("Beyonce", "Singer", "American singer and songwriter, born in Houston in 1981.", 4, "September"),
    ("Freddie Mercury", "Singer", "Lead singer of the rock band Queen, born in Zanzibar in 1946.", 5, "September"),
    ("Serena Williams", "Tennis player", "American tennis player, born in Michigan in 1981; winner of 23 Grand Slam singles titles.", 26, "September"),
    ("Lata Mangeshkar", "Singer", "Indian playback singer, born in Indore in 1929, known as the Nightingale of India.", 28, "September"),
    ("Mahatma Gandhi", "Freedom fighter", "Leader of India's non-violent independence movement, born in Porbandar in 1869.", 2, "October"),
    ("Lal Bahadur Shastri", "Prime Minister", "Second Prime Minister of India, born in Mughalsarai in 1904.", 2, "October"),
    ("John Lennon", "Musician", "English singer and songwriter of the Beatles, born in Liverpool in 1940.", 9, "October"),
    ("Amitabh Bachchan", "Actor", "Indian film actor, born in Allahabad in 1942.", 11, "October"),
    ("A. P. J. Abdul Kalam", "Scientist", "Indian aerospace scientist and 11th President of India, born in Rameswaram in 1931.", 15, "October"),
    ("Pele", "Footballer", "Brazilian footballer, born in Tres Coracoes in 1940; three-time World Cup winner.", 23, "October"),
    ("Pablo Picasso", "Painter", "Spanish painter and co-founder of Cubism, born in Malaga in 1881.", 25, "October"),
    ("Bill Gates", "Entrepreneur", "American co-founder of Microsoft, born in Seattle in 1955.", 28, "October"),
    ("Shah Rukh Khan", "Actor", "Indian film actor, born in New Delhi in 1965.", 2, "November"),
    ("Marie Curie", "Scientist", "Polish-French physicist and chemist, born in Warsaw in 1867; the first person to win two Nobel Prizes.", 7, "November"),
    ("Jawaharlal Nehru", "Prime Minister", "First Prime Minister of India, born in Allahabad in 1889; his birthday is Children's Day in India.", 14, "November"),
    ("Mark Twain", "Author", "American writer of Tom Sawyer and Huckleberry Finn, born in Missouri in 1835.", 30, "November"),
    ("Winston Churchill", "Prime Minister", "British Prime Minister during the Second World War, born at Blenheim Palace in 1874.", 30, "November"),
    ("Walt Disney", "Animator", "American animator and film producer, born in Chicago in 1901, creator of Mickey Mouse.", 5, "December"),
    ("Ada Lovelace", "Mathematician", "English mathematician, born in London in 1815, who wrote the first published computer program.", 10, "December"),
    ("Taylor Swift", "Singer", "American singer and songwriter, born in Pennsylvania in 1989.", 13, "December"),
    ("Jane Austen", "Author", "English novelist, born in Steventon in 1775, who wrote Pride and Prejudice.", 16, "December"),
]

out = os.path.join("src", "main", "assets", "birthday.db")
if os.path.exists(out):
    os.remove(out)
con = sqlite3.connect(out)
con.execute("CREATE TABLE birthday (Srno INTEGER PRIMARY KEY, Name TEXT, profession TEXT, About TEXT, Date INTEGER, Month TEXT)")
con.executemany("INSERT INTO birthday (Srno, Name, profession, About, Date, Month) VALUES (?, ?, ?, ?, ?, ?)",
                [(i + 1,) + p for i, p in enumerate(PEOPLE)])
con.commit()
con.close()
print(out, len(PEOPLE), "rows")
